package co.implus.implus_base.utils.junk;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * A titled group of junk rows in the quick clean list.
 */
public class JunkGenre extends ExpandableGroup<JunkItem> {

    public JunkGenre(String title, List<JunkItem> items) {
        super(title, items);
    }
}
