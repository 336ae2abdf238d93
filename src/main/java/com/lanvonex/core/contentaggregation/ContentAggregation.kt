package com.lanvonex.core.contentaggregation

import javax.inject.Inject

/** Application-scoped content aggregation, exposed by the application component (getContentAggregation). */
class ContentAggregation @Inject constructor()
