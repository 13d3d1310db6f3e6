/*
 * Random helpers that build a fresh java.util.Random on every call.
 */
package nl.talvara.buckettest.utils

import java.util.Random

/** A randomly generated name of five digits */
fun generateRandomName(): String {
    val random = Random()
    val name = StringBuilder()
    for (i in 0..4) {
        name.append(random.nextInt(10))
    }
    return name.toString()
}

fun <T> pickRandomElem(collection: Collection<T>): T {
    val random = Random()
    // The collection must not be empty, because nextInt(0) throws IllegalArgumentException.
    return collection.toList()[random.nextInt(collection.size)]
}
