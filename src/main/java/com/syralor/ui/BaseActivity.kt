package com.syralor.ui

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * The library screens' base (OnboardingFlow, SearchResultsFlow, PostBookDetailsFlow name it with
 * their layout): an AppCompatActivity of that layout. Not the app's unnamed.BaseActivity, which
 * takes no layout and asks its screens for an analytics key and a layout resource.
 */
open class BaseActivity(@LayoutRes layout: Int) : AppCompatActivity(layout)
