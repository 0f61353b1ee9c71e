package com.elneren.xiaoheihe.base.mvvm

import android.content.Context
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A page with one view model, the type argument [VM] (shared with its fragments' activityViewModels):
 * on creation it binds its views, sets them up, then registers its observers.
 */
abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {
    private var viewModel: VM? = null

    val viewContext: Context
        get() = this

    /** False once the page is finishing or destroyed. */
    val isActive: Boolean
        get() = !isFinishing && !isDestroyed

    abstract fun getHandler(): Handler

    abstract fun bindViews()

    abstract fun initViews()

    open fun registerLD() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViews()
        initViews()
        registerLD()
    }

    /** The title bar of the page's layout (id tb_title). */
    fun getTitleBar(): com.elneren.xiaoheihe.module.common.component.TitleBar = findViewById<com.elneren.xiaoheihe.module.common.component.TitleBar>(com.elneren.xiaoheihe.R.id.tb_title)

    fun setContentBinding(binding: ViewBinding) {
        setContentView(binding.root)
    }

    @Suppress("UNCHECKED_CAST")
    fun obtainViewModel(): VM = viewModel ?: ViewModelProvider(this)
        .get((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>)
        .also { viewModel = it }
}
