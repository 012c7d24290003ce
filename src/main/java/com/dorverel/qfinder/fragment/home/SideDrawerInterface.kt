package com.dorverel.qfinder.fragment.home

/*
* interface is for calling a function when click on the item
* */
interface SideDrawerInterface {

    fun clickedCategorySideDrawer(cat_id: Int?, cat_name: String?)
    /**
     * categoryId may be null, while category_id must always be given.
     */
    fun clickedItemSideDrawer(categoryId: Int?, category_id: Int, categoryName: String?)
}
