package co.implus.implus_base.utils.junk;

/**
 * An app this device has had: its package and label, kept so files left behind after an uninstall
 * can still be named. Entity of greenDAO's generator schema: PackageInfoDao, table PACKAGE_INFO,
 * unique index on pkg.
 */
public class PackageEntity {

    private Long id;

    private String pkg;

    private String name;

    public PackageEntity(Long id, String pkg, String name) {
        this.id = id;
        this.pkg = pkg;
        this.name = name;
    }

    public PackageEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPkg() {
        return this.pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
