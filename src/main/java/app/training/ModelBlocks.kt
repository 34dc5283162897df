/*
 * Bundles the four block models into one holder, with properties fixed at construction.
 */
package app.training

class ModelBlocks(
    val first: ModelFirstBlock,
    val second: ModelSecondBlock,
    val three: ModelThirdBlock,
    val four: ModelFourBlock
)
