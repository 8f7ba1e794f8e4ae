/*
 * Grows a value that is either null, one bare element or an ArrayList. The caller must store the
 * return value of addToList back, because it can be a new object.
 */
package unnamed

class ObjectListUtils<E> {
    companion object {
        // Holds a single element directly and switches to an ArrayList once a second element is added.
        @JvmStatic
        fun <E> addToList(obj: Any?, item: E): Any? {
            var objects: Any? = obj
            if (BuildFlags.assertionsEnabled() && item is List<*>) {
                throw AssertionError()
            }

            // Example: null plus a gives a. Then a plus b gives a new list [a, b]. Adding c to
            // that list appends in place and returns the same list.
            if (objects == null) {
                objects = create(item)
            } else if (objects is ArrayList<*>) {
                val elements = objects as ArrayList<E>
                elements.add(item)
            } else {
                val arrayList = ArrayList<Any?>(4)
                arrayList.add(objects)
                arrayList.add(item)
                objects = create(arrayList)
            }

            return objects
        }

        @JvmStatic
        fun create(obj: Any? = null): Any? {
            return obj
        }
    }
}
