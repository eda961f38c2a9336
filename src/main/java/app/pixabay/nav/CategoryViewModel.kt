/*
 * Builds a fixed list of twenty categories once, when the view model is created, and exposes it as
 * read-only LiveData. Each entry has a localized string from the app resources, a lowercase key
 * and a drawable id. The list is built in a coroutine on viewModelScope, which runs on the main
 * thread. That is why the LiveData value can be set directly. Observers that subscribe later still
 * receive the list, because LiveData keeps its latest value.
 */
package app.pixabay.nav

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.prisanex.model.CategoryModel
import jl.DrawableIds
import jl.R
import kotlinx.coroutines.launch

class CategoryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Only loadCategories writes this field. The categories getter exposes it without write
     * access.
     */
    private val categoriesLiveData = MutableLiveData<List<CategoryModel>>()

    init {
        // Runs once for each view model instance. A screen that gets back a retained instance
        // therefore reuses the list instead of building it again.
        loadCategories()
    }

    private fun loadCategories() =
        viewModelScope.launch {
            // The order of the add calls below is the order in which the categories are shown.
            val list = mutableListOf<CategoryModel>()
            // Uses the application context, so the view model holds no reference to an activity.
            val context = getApplication<Application>().applicationContext
            list.add(CategoryModel(context.getString(R.string.backgrounds), "backgrounds", DrawableIds.backgrounds))
            list.add(CategoryModel(context.getString(R.string.fashion), "fashion", DrawableIds.fashion))
            list.add(CategoryModel(context.getString(R.string.nature), "nature", DrawableIds.nature))
            list.add(CategoryModel(context.getString(R.string.science), "science", DrawableIds.science))
            list.add(CategoryModel(context.getString(R.string.education), "education", DrawableIds.education))
            list.add(CategoryModel(context.getString(R.string.feelings), "feelings", DrawableIds.feelings))
            list.add(CategoryModel(context.getString(R.string.health), "health", DrawableIds.health))
            list.add(CategoryModel(context.getString(R.string.people), "people", DrawableIds.people))
            list.add(CategoryModel(context.getString(R.string.religion), "religion", DrawableIds.religion))
            list.add(CategoryModel(context.getString(R.string.places), "places", DrawableIds.places))
            list.add(CategoryModel(context.getString(R.string.animals), "animals", DrawableIds.animals))
            list.add(CategoryModel(context.getString(R.string.industry), "industry", DrawableIds.industry))
            list.add(CategoryModel(context.getString(R.string.computer), "computer", DrawableIds.computer))
            list.add(CategoryModel(context.getString(R.string.food), "food", DrawableIds.food))
            list.add(CategoryModel(context.getString(R.string.sports), "sports", DrawableIds.sports))
            list.add(CategoryModel(context.getString(R.string.transportation), "transportation", DrawableIds.transportation))
            list.add(CategoryModel(context.getString(R.string.travel), "travel", DrawableIds.travel))
            list.add(CategoryModel(context.getString(R.string.buildings), "buildings", DrawableIds.buildings))
            list.add(CategoryModel(context.getString(R.string.business), "business", DrawableIds.business))
            list.add(CategoryModel(context.getString(R.string.music), "music", DrawableIds.music))
            // Assigning value must happen on the main thread. That holds here because
            // viewModelScope's coroutines run there.
            categoriesLiveData.value = list
        }
    val categories: LiveData<List<CategoryModel>>
        get() = categoriesLiveData
}
