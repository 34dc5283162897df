package app.training

/**
 * Plain signed components with no normalization; days may exceed a month's length.
 */
class DateOffset constructor(val year: Int, val months: Int, val days : Int){
    
}
