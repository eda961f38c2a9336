/*
 * Each class inflates or wraps one wallpaper-module layout and looks up its views in property
 * initializers at construction, so a missing id makes !! throw NullPointerException before the
 * binding exists. inflate passes attach straight to the inflater, and @JvmOverloads gives Java
 * callers the shorter inflate forms.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import res.R

/** View bindings of the wallpaper module's layouts, in the shape the binding generator gives. */
class WallpaperMainBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot() = rootView
    companion object {
        /**
         * With attach true the inflater returns the parent rather than the inflated layout, so
         * bind receives the parent and getRoot reports it.
         */
        @JvmStatic @JvmOverloads fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.wallpaper_main, parent, attach))
        /**
         * No views are looked up, so bind accepts any view.
         */
        @JvmStatic fun bind(view: View) = WallpaperMainBinding(view)
    }
}

class FragmentWallpaperHomeBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Runs during construction; the lookup searches the whole subtree under the bound view.
     */
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)!!
    override fun getRoot() = rootView
    companion object {
        @JvmStatic @JvmOverloads fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.fragment_wallpaper_home, parent, attach))
        @JvmStatic fun bind(view: View) = FragmentWallpaperHomeBinding(view)
    }
}

/**
 * Looks up twelve views in declaration order; the first missing id stops construction with
 * NullPointerException.
 */
class WallpaperDetailBinding private constructor(private val rootView: View) : ViewBinding {
    @JvmField val wallpaperImage: ImageView = rootView.findViewById(R.id.wallpaperImage)!!
    @JvmField val previousButton: View = rootView.findViewById(R.id.previousButton)!!
    @JvmField val nextButton: View = rootView.findViewById(R.id.nextButton)!!
    @JvmField val retryButton: View = rootView.findViewById(R.id.retryButton)!!
    @JvmField val downloadButton: View = rootView.findViewById(R.id.downloadButton)!!
    @JvmField val wallpaperButton: View = rootView.findViewById(R.id.wallpaperButton)!!
    @JvmField val shareButton: View = rootView.findViewById(R.id.shareButton)!!
    @JvmField val editButton: View = rootView.findViewById(R.id.editButton)!!
    @JvmField val shareTextButton: View = rootView.findViewById(R.id.shareTextButton)!!
    @JvmField val editTextButton: View = rootView.findViewById(R.id.editTextButton)!!
    @JvmField val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)!!
    /**
     * layoutFunc is typed as ViewGroup, so a view with that id that is not a container fails with
     * ClassCastException.
     */
    @JvmField val layoutFunc: ViewGroup = rootView.findViewById(R.id.layoutFunc)!!
    override fun getRoot() = rootView
    companion object {
        @JvmStatic @JvmOverloads fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.wallpaper_detail, parent, attach))
        @JvmStatic fun bind(view: View) = WallpaperDetailBinding(view)
    }
}

class FragmentFavouriteBinding private constructor(private val rootView: View) : ViewBinding {
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)!!
    /**
     * textNoFav must be a TextView; a different view type fails the cast when the binding is
     * built.
     */
    @JvmField val textNoFav: TextView = rootView.findViewById(R.id.textNoFav)!!
    override fun getRoot() = rootView
    companion object {
        @JvmStatic @JvmOverloads fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.fragment_favourite, parent, attach))
        @JvmStatic fun bind(view: View) = FragmentFavouriteBinding(view)
    }
}

/**
 * Binds f_pixabay_categories, which like f_pixabay_list exposes only a recyclerView.
 */
class FragmentPixabayCategoriesBinding private constructor(private val rootView: View) : ViewBinding {
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)!!
    override fun getRoot() = rootView
    companion object {
        @JvmStatic @JvmOverloads fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.f_pixabay_categories, parent, attach))
        @JvmStatic fun bind(view: View) = FragmentPixabayCategoriesBinding(view)
    }
}

class FragmentPixabayListBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * With attach true this lookup runs on the parent and can match a recyclerView anywhere
     * beneath it, not only inside the new layout.
     */
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)!!
    override fun getRoot() = rootView
    companion object {
        @JvmStatic @JvmOverloads fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.f_pixabay_list, parent, attach))
        @JvmStatic fun bind(view: View) = FragmentPixabayListBinding(view)
    }
}
