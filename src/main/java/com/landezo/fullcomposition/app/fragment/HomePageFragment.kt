package com.landezo.fullcomposition.app.fragment

/** The home page is not rebuilt; the writing screens use this class's name as their log tag. */
class HomePageFragment : BaseFragment() {
    override fun onLazyLoad() {}
}
