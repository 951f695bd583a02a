package com.landezo.fullcomposition.app.data.respone.composition

/** The writing fragment's name for the same server record (findContentList's records). */
typealias ContentBean = CompositionBean
