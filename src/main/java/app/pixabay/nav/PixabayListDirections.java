/*
 * The single navigation action from the Pixabay list screen to favourites. It carries two boolean
 * flags in a private map keyed by name, copies them into a Bundle in getArguments, and reports the
 * ViewIds.pixabayListToFavourite action id. equals and hashCode compare both flags and the action
 * id.
 */
package app.pixabay.nav;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

import res.ViewIds;

public class PixabayListDirections {

    /**
     * The primitive arguments are autoboxed into the map, so neither flag can be absent or null.
     */
    public static PixabayListToFavouriteAction actionToFavourite(boolean isPixabayImage, boolean isPixabayVideo) {
        return new PixabayListToFavouriteAction(isPixabayImage, isPixabayVideo);
    }

    public static class PixabayListToFavouriteAction implements NavDirections {
        /**
         * Written only by the constructor, which puts both keys, so the presence checks in
         * getArguments always pass.
         */
        private final HashMap arguments = new HashMap();

        private PixabayListToFavouriteAction(boolean isPixabayImage, boolean isPixabayVideo) {
            arguments.put("isPixabayImage", isPixabayImage);
            arguments.put("isPixabayVideo", isPixabayVideo);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("isPixabayImage")) {
                boolean isPixabayImage = (Boolean) arguments.get("isPixabayImage");
                __result.putBoolean("isPixabayImage", isPixabayImage);
            }
            if (arguments.containsKey("isPixabayVideo")) {
                boolean isPixabayVideo = (Boolean) arguments.get("isPixabayVideo");
                __result.putBoolean("isPixabayVideo", isPixabayVideo);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The id differs from the one used by PixabayCategoriesDirections.ToFavouriteAction,
            // so the two favourites actions are separate navigation actions.
            return ViewIds.pixabayListToFavourite;
        }

        public boolean isPixabayImage() {
            return (Boolean) arguments.get("isPixabayImage");
        }

        public boolean isPixabayVideo() {
            return (Boolean) arguments.get("isPixabayVideo");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            PixabayListToFavouriteAction that = (PixabayListToFavouriteAction) object;
            if (arguments.containsKey("isPixabayImage") != that.arguments.containsKey("isPixabayImage")) {
                return false;
            }
            // Primitive comparison of the unboxed flags. The boxed values are never compared by
            // reference.
            if (isPixabayImage() != that.isPixabayImage()) {
                return false;
            }
            if (arguments.containsKey("isPixabayVideo") != that.arguments.containsKey("isPixabayVideo")) {
                return false;
            }
            if (isPixabayVideo() != that.isPixabayVideo()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For flags true and true: 31*1+1=32, then 32*31+1=993, and finally 993*31 plus the
            // action id.
            result = 31 * result + (isPixabayImage() ? 1 : 0);
            result = 31 * result + (isPixabayVideo() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionPixabayListFragmentToFavouriteFragment(actionId=" + getActionId() + "){"
                    + "isPixabayImage=" + isPixabayImage()
                    + ", isPixabayVideo=" + isPixabayVideo()
                    + "}";
        }
    }
}
