package com.landezo.fullcomposition.app.adapter.recyclerview

import android.app.Activity

/**
 * 我的创作列表adapter: the user's saved texts (compositionList), shown and picked like the
 * materials: a tap inserts the text into the editor.
 */
class MyCreateMaterialSelectAdapter(context: Activity, type: Int) : MaterialSelectAdapter(context, type)
