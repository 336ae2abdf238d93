package shop

import callback.Action

/** Implemented by the hosting activity: [execute] opens the shop, e.g. from a dialog's accept button. */
interface OpenShopListener : Action
