package com.example.promo

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Data-binding mapper of this package, collected by the app's mapper. The package has no binding
 * layouts, so no tag maps to a layout and only the "_all" binding id is known.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    /**
     * Returns null for every layout id, because no layout belongs to this package.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View?, layoutId: Int): ViewDataBinding? = null

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    /**
     * 0 means the tag names no layout of this package.
     */
    override fun getLayoutId(tag: String?): Int = 0

    /**
     * Id 0 is the generated "_all" id, and no other id exists here.
     */
    override fun convertBrIdToString(localId: Int): String? = if (localId == 0) "_all" else null
}
