/*
 * Inflates the service-menu layout and looks up each menu tile once, so fragments read views from
 * fields instead of calling findViewById again. inflate is the only way in: it inflates
 * fragment_service_menu, casts the result to LinearLayout and passes it to the private
 * constructor, which fills every field from that one root. For each number there is a pair of
 * fields, the layout_menu_ tile and its image_menu_ image. getRoot hands back the view the lookups
 * ran against.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasarix.otoreport.R;

/**
 * The views of layout fragment_service_menu that the fragments read, found once by id.
 */
public final class FragmentServiceMenuBinding {
    /**
     * Private with a getter, so callers can read the root but not replace it; every field below
     * was found under this view.
     */
    private final LinearLayout root;
    /**
     * The one field outside the numbered pairs, looked up by id layout_content like the rest.
     */
    public final LinearLayout layoutContent;
    /**
     * From here the fields come in pairs that share a number with their resource ids, a
     * LinearLayout tile first and then its ImageView. The class keeps no list of them, so adding a
     * tile means a new pair here and a matching lookup in the constructor.
     */
    public final LinearLayout layoutMenu363840;
    public final ImageView imageMenu363840;
    public final LinearLayout layoutMenu363841;
    public final ImageView imageMenu363841;
    public final LinearLayout layoutMenu363844;
    public final ImageView imageMenu363844;
    public final LinearLayout layoutMenu363845;
    public final ImageView imageMenu363845;
    public final LinearLayout layoutMenu363852;
    public final ImageView imageMenu363852;
    public final LinearLayout layoutMenu363853;
    public final ImageView imageMenu363853;
    public final LinearLayout layoutMenu363854;
    public final ImageView imageMenu363854;
    public final LinearLayout layoutMenu363855;
    public final ImageView imageMenu363855;
    public final LinearLayout layoutMenu169229;
    public final ImageView imageMenu169229;
    public final LinearLayout layoutMenu169230;
    public final ImageView imageMenu169230;
    public final LinearLayout layoutMenu169231;
    public final ImageView imageMenu169231;
    public final LinearLayout layoutMenu169232;
    public final ImageView imageMenu169232;
    public final LinearLayout layoutMenu169233;
    public final ImageView imageMenu169233;
    public final LinearLayout layoutMenu169234;
    public final ImageView imageMenu169234;
    public final LinearLayout layoutMenu169236;
    public final ImageView imageMenu169236;
    public final LinearLayout layoutMenu363830;
    public final ImageView imageMenu363830;
    public final LinearLayout layoutMenu470819;
    public final ImageView imageMenu470819;

    /**
     * Runs every lookup once, in field order. findViewById returns null for an id missing from
     * this layout, so a tile absent from the XML leaves its field null instead of failing here.
     */
    private FragmentServiceMenuBinding(LinearLayout root) {
        this.root = root;
        this.layoutContent = root.findViewById(R.id.layout_content);
        this.layoutMenu363840 = root.findViewById(R.id.layout_menu_363840);
        this.imageMenu363840 = root.findViewById(R.id.image_menu_363840);
        this.layoutMenu363841 = root.findViewById(R.id.layout_menu_363841);
        this.imageMenu363841 = root.findViewById(R.id.image_menu_363841);
        this.layoutMenu363844 = root.findViewById(R.id.layout_menu_363844);
        this.imageMenu363844 = root.findViewById(R.id.image_menu_363844);
        this.layoutMenu363845 = root.findViewById(R.id.layout_menu_363845);
        this.imageMenu363845 = root.findViewById(R.id.image_menu_363845);
        this.layoutMenu363852 = root.findViewById(R.id.layout_menu_363852);
        this.imageMenu363852 = root.findViewById(R.id.image_menu_363852);
        this.layoutMenu363853 = root.findViewById(R.id.layout_menu_363853);
        this.imageMenu363853 = root.findViewById(R.id.image_menu_363853);
        this.layoutMenu363854 = root.findViewById(R.id.layout_menu_363854);
        this.imageMenu363854 = root.findViewById(R.id.image_menu_363854);
        this.layoutMenu363855 = root.findViewById(R.id.layout_menu_363855);
        this.imageMenu363855 = root.findViewById(R.id.image_menu_363855);
        this.layoutMenu169229 = root.findViewById(R.id.layout_menu_169229);
        this.imageMenu169229 = root.findViewById(R.id.image_menu_169229);
        this.layoutMenu169230 = root.findViewById(R.id.layout_menu_169230);
        this.imageMenu169230 = root.findViewById(R.id.image_menu_169230);
        this.layoutMenu169231 = root.findViewById(R.id.layout_menu_169231);
        this.imageMenu169231 = root.findViewById(R.id.image_menu_169231);
        this.layoutMenu169232 = root.findViewById(R.id.layout_menu_169232);
        this.imageMenu169232 = root.findViewById(R.id.image_menu_169232);
        this.layoutMenu169233 = root.findViewById(R.id.layout_menu_169233);
        this.imageMenu169233 = root.findViewById(R.id.image_menu_169233);
        this.layoutMenu169234 = root.findViewById(R.id.layout_menu_169234);
        this.imageMenu169234 = root.findViewById(R.id.image_menu_169234);
        this.layoutMenu169236 = root.findViewById(R.id.layout_menu_169236);
        this.imageMenu169236 = root.findViewById(R.id.image_menu_169236);
        this.layoutMenu363830 = root.findViewById(R.id.layout_menu_363830);
        this.imageMenu363830 = root.findViewById(R.id.image_menu_363830);
        this.layoutMenu470819 = root.findViewById(R.id.layout_menu_470819);
        this.imageMenu470819 = root.findViewById(R.id.image_menu_470819);
    }

    public static FragmentServiceMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast requires the layout's root to be a LinearLayout. LayoutInflater returns the
        // parent, not the new view, when attachToParent is true, so the cast and all lookups then
        // act on the parent.
        return new FragmentServiceMenuBinding((LinearLayout) inflater.inflate(R.layout.fragment_service_menu, parent, attachToParent));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
