/*
 * Input for one teaser checked by DalnoVikActiveUseCase against recorded series.
 */
package dalnovik

data class DalnoVikActiveDataModel(
    val teasableId: String,
    val cid: String?,
    val seriesId: Int?
)
