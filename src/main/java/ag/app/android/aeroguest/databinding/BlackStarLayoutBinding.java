/*
 * Holds one of three layouts under a single set of star-named fields, and classId (0 to 2) records
 * which constructor built it. Only rootView, starMainLayout and black5StarLayout
 * (ConstraintLayout) and starRatingDescription (TextView) receive the same class in every form.
 * The rest are typed Object and hold different classes per form, so callers must check classId
 * before casting. Constructors 0 and 1 store each argument under its own name, while constructor 2
 * stores by position.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Components.ScreenShotItem;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class BlackStarLayoutBinding {
    public final int classId;
    /**
     * Holds a View for classId 0 and 1, but for classId 2 it holds the TextView passed as
     * stars1To4.
     */
    @NonNull public final Object space;
    @NonNull public final ConstraintLayout starMainLayout;
    @NonNull public final Object black5Star1;
    /**
     * Holds a ConstraintLayout for classId 0, an AgButton for classId 1, and for classId 2 the
     * LinearLayout passed as starRatingDescription.
     */
    @NonNull public final Object stars1To4;
    @NonNull public final Object black5Star2;
    @NonNull public final Object blackStar1;
    @NonNull public final Object black5Star3;
    @NonNull public final Object black5Star4;
    @NonNull public final Object black5Star5;
    @NonNull public final Object blackStar2;
    @NonNull public final Object blackStar3;
    @NonNull public final Object blackStar4;
    @NonNull public final Object blackStar5;
    @NonNull public final TextView starRatingDescription;
    @NonNull public final ConstraintLayout black5StarLayout;
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final Object blackStar6;
    @NonNull public final Object starRatingDescription2;

    /**
     * classId 0. Eleven ImageView arguments in a row, plus three trailing ConstraintLayouts, share
     * types, so a swapped pair compiles without complaint.
     */
    public BlackStarLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView black5Star1,
        @NonNull ImageView black5Star2, @NonNull ImageView black5Star3, @NonNull ImageView black5Star4,
        @NonNull ImageView black5Star5, @NonNull ConstraintLayout black5StarLayout,
        @NonNull ImageView blackStar1, @NonNull ImageView blackStar2, @NonNull ImageView blackStar3,
        @NonNull ImageView blackStar4, @NonNull ImageView blackStar5, @NonNull ImageView blackStar6,
        @NonNull View space, @NonNull ConstraintLayout starMainLayout,
        @NonNull TextView starRatingDescription, @NonNull TextView starRatingDescription2,
        @NonNull ConstraintLayout stars1To4) {
      this.classId = 0;
      this.rootView = rootView;
      this.black5Star1 = black5Star1;
      this.black5Star2 = black5Star2;
      this.black5Star3 = black5Star3;
      this.black5Star4 = black5Star4;
      this.black5Star5 = black5Star5;
      this.black5StarLayout = black5StarLayout;
      this.blackStar1 = blackStar1;
      this.blackStar2 = blackStar2;
      this.blackStar3 = blackStar3;
      this.blackStar4 = blackStar4;
      this.blackStar5 = blackStar5;
      this.blackStar6 = blackStar6;
      this.space = space;
      this.starMainLayout = starMainLayout;
      this.starRatingDescription = starRatingDescription;
      this.starRatingDescription2 = starRatingDescription2;
      this.stars1To4 = stars1To4;
    }

    /**
     * classId 1. The arguments arrive in a different order from the fields, but each is still
     * stored under the field of its own name. Here the black5Star and blackStar fields hold
     * MaterialEditText, Space and LinearLayout objects instead of images.
     */
    public BlackStarLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AgButton stars1To4,
        @NonNull MaterialEditText black5Star1, @NonNull View space,
        @NonNull MaterialEditText black5Star2, @NonNull ConstraintLayout black5StarLayout,
        @NonNull MaterialEditText black5Star3, @NonNull MaterialEditText black5Star4,
        @NonNull ConstraintLayout starMainLayout, @NonNull Space black5Star5,
        @NonNull MaterialEditText blackStar1, @NonNull Space blackStar2,
        @NonNull MaterialEditText blackStar3, @NonNull LinearLayout blackStar4,
        @NonNull Space blackStar5, @NonNull TextView starRatingDescription,
        @NonNull MaterialEditText blackStar6, @NonNull LinearLayout starRatingDescription2) {
      this.classId = 1;
      this.rootView = rootView;
      this.stars1To4 = stars1To4;
      this.black5Star1 = black5Star1;
      this.space = space;
      this.black5Star2 = black5Star2;
      this.black5StarLayout = black5StarLayout;
      this.black5Star3 = black5Star3;
      this.black5Star4 = black5Star4;
      this.starMainLayout = starMainLayout;
      this.black5Star5 = black5Star5;
      this.blackStar1 = blackStar1;
      this.blackStar2 = blackStar2;
      this.blackStar3 = blackStar3;
      this.blackStar4 = blackStar4;
      this.blackStar5 = blackStar5;
      this.starRatingDescription = starRatingDescription;
      this.blackStar6 = blackStar6;
      this.starRatingDescription2 = starRatingDescription2;
    }

    /**
     * classId 2. Fields are filled by position rather than by parameter name, so most fields
     * receive the argument listed just before or after their namesake. Follow the assignments
     * below to find where a view lands.
     */
    public BlackStarLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull FloorTextBinding black5Star1, @NonNull TextView black5Star2,
        @NonNull ImageView black5Star3, @NonNull CardView black5Star4,
        @NonNull ConstraintLayout black5StarLayout, @NonNull TextView starMainLayout,
        @NonNull ScreenShotItem black5Star5, @NonNull ConstraintLayout blackStar1,
        @NonNull TextView blackStar2, @NonNull AgButton blackStar3, @NonNull EditText blackStar4,
        @NonNull CheckBox blackStar5, @NonNull LinearLayout starRatingDescription,
        @NonNull ConstraintLayout starRatingDescription2, @NonNull LinearLayout space,
        @NonNull RecyclerView black5StarLayout2, @NonNull TextView stars1To4) {
      this.classId = 2;
      this.rootView = rootView;
      // The FloorTextBinding named black5Star1 goes to black5Star2. The black5Star1 field instead
      // gets the ImageView named black5Star3, two lines down.
      this.black5Star2 = black5Star1;
      this.starRatingDescription = black5Star2;
      this.black5Star1 = black5Star3;
      this.black5Star3 = black5Star4;
      this.black5StarLayout = black5StarLayout;
      // The TextView named starMainLayout fills starRatingDescription2. The starMainLayout field
      // takes the ConstraintLayout named blackStar1, which keeps that field a ConstraintLayout in
      // every form.
      this.starRatingDescription2 = starMainLayout;
      this.black5Star4 = black5Star5;
      this.starMainLayout = blackStar1;
      this.black5Star5 = blackStar2;
      this.blackStar1 = blackStar3;
      this.blackStar2 = blackStar4;
      this.blackStar3 = blackStar5;
      this.blackStar4 = starRatingDescription;
      this.stars1To4 = starRatingDescription2;
      this.blackStar5 = space;
      // The RecyclerView passed as black5StarLayout2 is reachable only through blackStar6, and
      // only after a cast.
      this.blackStar6 = black5StarLayout2;
      // The final TextView, named stars1To4, is stored in space. The stars1To4 field took the
      // LinearLayout named starRatingDescription two lines up.
      this.space = stars1To4;
    }

}
