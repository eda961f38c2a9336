/*
 * Navigation actions that leave the Pixabay categories screen. Each static factory builds one
 * NavDirections type, which stores its arguments by name in a private map and reports a fixed
 * action id from ViewIds. getArguments copies the map into a new Bundle for the navigation
 * controller. The getters read the same map, and equals and hashCode compare the argument values
 * together with the action id.
 */
package app.pixabay.nav;

import android.os.Bundle;
import android.os.Parcelable;

import com.prisanex.model.CategoryModel;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

import res.ViewIds;

public class PixabayCategoriesDirections {

    /**
     * Neither argument is checked here, so a null category model or query is carried through to
     * the Bundle.
     */
    public static ToPixabayListAction actionToPixabayList(CategoryModel categoryModel, String query) {
        return new ToPixabayListAction(categoryModel, query);
    }

    public static ToFavouriteAction actionToFavourite(boolean isPixabayImage, boolean isPixabayVideo) {
        return new ToFavouriteAction(isPixabayImage, isPixabayVideo);
    }

    /**
     * A null key makes the constructor throw IllegalArgumentException.
     */
    public static ToVideoListAction actionToVideoList(String cayegoryKey) {
        return new ToVideoListAction(cayegoryKey);
    }

    public static class ToPixabayListAction implements NavDirections {
        /**
         * A raw map keyed by argument name. Only the constructor writes to it, so both keys are
         * always present.
         */
        private final HashMap arguments = new HashMap();

        private ToPixabayListAction(CategoryModel categoryModel, String query) {
            arguments.put("categoryModel", categoryModel);
            arguments.put("query", query);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("categoryModel")) {
                CategoryModel categoryModel = (CategoryModel) arguments.get("categoryModel");
                // The branch is chosen from the declared class CategoryModel, not from the runtime
                // object. A null model takes the Parcelable branch, because casting null always
                // succeeds. If the class is neither Parcelable nor Serializable, the error appears
                // only when getArguments is called, not when the action is created.
                if (Parcelable.class.isAssignableFrom(CategoryModel.class) || categoryModel == null) {
                    __result.putParcelable("categoryModel", Parcelable.class.cast(categoryModel));
                } else if (Serializable.class.isAssignableFrom(CategoryModel.class)) {
                    __result.putSerializable("categoryModel", Serializable.class.cast(categoryModel));
                } else {
                    throw new UnsupportedOperationException(CategoryModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("query")) {
                // A null query is stored in the Bundle as a null string under the "query" key.
                String query = (String) arguments.get("query");
                __result.putString("query", query);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return ViewIds.actionToPixabayList;
        }

        public CategoryModel getCategoryModel() {
            return (CategoryModel) arguments.get("categoryModel");
        }

        public String getQuery() {
            return (String) arguments.get("query");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToPixabayListAction that = (ToPixabayListAction) object;
            if (arguments.containsKey("categoryModel") != that.arguments.containsKey("categoryModel")) {
                return false;
            }
            // The comparison is null-safe, so two actions with null models count as equal here.
            if (getCategoryModel() != null ? !getCategoryModel().equals(that.getCategoryModel()) : that.getCategoryModel() != null) {
                return false;
            }
            if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
                return false;
            }
            if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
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
            // A null argument contributes 0, so an action with a null model and a null query
            // hashes to (1*31+0)*31+0 and then *31 plus the action id.
            result = 31 * result + (getCategoryModel() != null ? getCategoryModel().hashCode() : 0);
            result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionPixabayCategoriesFragmentToPixabayListFragment(actionId=" + getActionId() + "){"
                    + "categoryModel=" + getCategoryModel()
                    + ", query=" + getQuery()
                    + "}";
        }
    }

    public static class ToFavouriteAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToFavouriteAction(boolean isPixabayImage, boolean isPixabayVideo) {
            arguments.put("isPixabayImage", isPixabayImage);
            arguments.put("isPixabayVideo", isPixabayVideo);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("isPixabayImage")) {
                // The constructor always boxes both flags into the map, so this unboxing never
                // meets null.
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
            return ViewIds.actionToFavourite;
        }

        public boolean isPixabayImage() {
            // Unboxes the Boolean that the constructor stored.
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
            ToFavouriteAction that = (ToFavouriteAction) object;
            if (arguments.containsKey("isPixabayImage") != that.arguments.containsKey("isPixabayImage")) {
                return false;
            }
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
            // For isPixabayImage=true and isPixabayVideo=false: 31*1+1=32, then 32*31+0=992, and
            // finally 992*31 plus the action id.
            result = 31 * result + (isPixabayImage() ? 1 : 0);
            result = 31 * result + (isPixabayVideo() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionPixabayCategoriesFragmentToFavouriteFragment(actionId=" + getActionId() + "){"
                    + "isPixabayImage=" + isPixabayImage()
                    + ", isPixabayVideo=" + isPixabayVideo()
                    + "}";
        }
    }

    public static class ToVideoListAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToVideoListAction(String cayegoryKey) {
            // This is the only argument checked when the action is built, so getCategoryKey on an
            // instance never returns null.
            if (cayegoryKey == null) {
                throw new IllegalArgumentException("Argument \"cayegoryKey\" is marked as non-null but was passed a null value.");
            }
            arguments.put("cayegoryKey", cayegoryKey);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("cayegoryKey")) {
                String cayegoryKey = (String) arguments.get("cayegoryKey");
                // The value is written under the key "cayegoryKey", so the receiving screen must
                // read that exact key.
                __result.putString("cayegoryKey", cayegoryKey);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return ViewIds.actionToVideoList;
        }

        /**
         * The getter name differs from the stored key "cayegoryKey" that it reads.
         */
        public String getCategoryKey() {
            return (String) arguments.get("cayegoryKey");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToVideoListAction that = (ToVideoListAction) object;
            if (arguments.containsKey("cayegoryKey") != that.arguments.containsKey("cayegoryKey")) {
                return false;
            }
            if (getCategoryKey() != null ? !getCategoryKey().equals(that.getCategoryKey()) : that.getCategoryKey() != null) {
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
            result = 31 * result + (getCategoryKey() != null ? getCategoryKey().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionPixabayCategoriesFragmentToVideoListFragment(actionId=" + getActionId() + "){"
                    + "cayegoryKey=" + getCategoryKey()
                    + "}";
        }
    }
}
