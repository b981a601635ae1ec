package co.implus.implus_base.db;

/**
 * Marker of the data access objects; it is the T of the base activities, whose database field
 * hands out a DAO of that type.
 */
public interface DbEntity
{
}
