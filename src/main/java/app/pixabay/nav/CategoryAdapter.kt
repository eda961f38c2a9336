/*
 * Shows category rows, each with an image loaded by Glide and the category's name. The list is
 * replaced as a whole through setCategories, which redraws every row. A tap on a row's root view
 * sends the category at that row's position to the callback given to the constructor.
 */
package app.pixabay.nav

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prisanex.model.CategoryModel
import nl.ItemCategoryBinding

class CategoryAdapter(private val onCategoryClicked: (CategoryModel) -> Unit) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until setCategories is first called.
     */
    private var categories: List<CategoryModel> = emptyList()

    private fun handleCategoryClick(position: Int) =
        onCategoryClicked(categories[position])

    inner class CategoryViewHolder(val binding: ItemCategoryBinding): RecyclerView.ViewHolder(binding.getRoot())

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) = with(holder) {
        Glide.with(holder.itemView).load(categories[position].source).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.categoryImage)
        holder.binding.categoryName.text = categories[position].name
        holder.binding.getRoot().setOnClickListener {
            // The position is taken when the row is bound. It stays valid because every list
            // change rebinds all rows.
            handleCategoryClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        ItemCategoryBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent, false
        ).let(::CategoryViewHolder)

    fun setCategories(newList: List<CategoryModel>) {
        categories = newList
        // No diff is computed, so every visible row is rebound.
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return categories.size
    }
}
