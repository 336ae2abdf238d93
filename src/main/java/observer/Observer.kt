package observer

/** Something that is told about changes of a value of type [T]. */
interface Observer<T>
