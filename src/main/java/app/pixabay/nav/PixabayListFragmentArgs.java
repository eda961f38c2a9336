/*
 * Reads the arguments of the Pixabay list screen back out of a Bundle. fromBundle requires both
 * the "categoryModel" and "query" keys and throws IllegalArgumentException if either is absent. It
 * stores their values in a private map, which the getters, equals and hashCode read. Unlike the
 * directions classes, equality here depends only on the two arguments and involves no action id.
 */
package app.pixabay.nav;

import android.os.Bundle;
import android.os.Parcelable;

import com.prisanex.model.CategoryModel;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public class PixabayListFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private PixabayListFragmentArgs() {
    }

    public static PixabayListFragmentArgs fromBundle(Bundle bundle) {
        PixabayListFragmentArgs __result = new PixabayListFragmentArgs();
        // Setting this class's loader lets the Bundle unmarshal a Parcelable or Serializable
        // CategoryModel that was defined by the app.
        bundle.setClassLoader(PixabayListFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("categoryModel")) {
            CategoryModel categoryModel;
            // The check is on the declared class. A value of some other type under this key would
            // fail at the cast with ClassCastException.
            if (Parcelable.class.isAssignableFrom(CategoryModel.class) || Serializable.class.isAssignableFrom(CategoryModel.class)) {
                categoryModel = (CategoryModel) bundle.get("categoryModel");
            } else {
                throw new UnsupportedOperationException(CategoryModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            __result.arguments.put("categoryModel", categoryModel);
        } else {
            throw new IllegalArgumentException("Required argument \"categoryModel\" is missing and does not have an android:defaultValue");
        }
        // Only a missing key is rejected. A key that is present with a null value is accepted, so
        // getQuery can return null.
        if (bundle.containsKey("query")) {
            String query;
            query = bundle.getString("query");
            __result.arguments.put("query", query);
        } else {
            throw new IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue");
        }
        return __result;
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
        PixabayListFragmentArgs that = (PixabayListFragmentArgs) object;
        // Instances from fromBundle always hold both keys, so the checks below come down to
        // null-safe comparisons of the values.
        if (arguments.containsKey("categoryModel") != that.arguments.containsKey("categoryModel")) {
            return false;
        }
        if (getCategoryModel() != null ? !getCategoryModel().equals(that.getCategoryModel()) : that.getCategoryModel() != null) {
            return false;
        }
        if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
            return false;
        }
        if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With a null model and the query "cats": (31*1+0)*31 plus "cats".hashCode().
        int result = 1;
        result = 31 * result + (getCategoryModel() != null ? getCategoryModel().hashCode() : 0);
        result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PixabayListFragmentArgs{"
                + "categoryModel=" + getCategoryModel()
                + ", query=" + getQuery()
                + "}";
    }
}
