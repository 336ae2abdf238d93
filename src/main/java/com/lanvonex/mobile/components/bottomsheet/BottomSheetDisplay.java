package com.lanvonex.mobile.components.bottomsheet;

/**
 * The display state of one selector's bottom sheets; each selector gets its own (see UiModule).
 */
public class BottomSheetDisplay {
}
