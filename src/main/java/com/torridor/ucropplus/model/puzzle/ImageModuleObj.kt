package com.torridor.ucropplus.model.puzzle

import java.io.Serializable

/** A picture template (puzzle): its name, description, sample picture and how many pictures it takes. */
class ImageModuleObj : Serializable {
    var name: String? = null
    var desc: String? = null
    var sample_img: String? = null
    var puzzle_data: PuzzleData? = null

    /** The number of pictures the template takes, at least min_pic_num and at most max_pic_num. */
    class PuzzleData : Serializable {
        var min_pic_num: String? = null
        var max_pic_num: String? = null
    }
}
