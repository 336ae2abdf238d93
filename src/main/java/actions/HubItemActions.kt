package actions

/** Callbacks of the items of a hub (lanes, teasers); HubActions gathers them with the others a hub needs. */
interface HubItemActions
