package start

import android.net.Uri
import androidx.tracing.ApiModelFactory

/**
 * The tracing area's host: a library calling `ApiModelFactory`'s static helpers.
 * Each line: `<helper> [arg ...]`; a `Uri` argument is a URI, a `List` one is URIs joined by `,`.
 * Prints the object built: its class and its fields.
 */
class TracingHost : Host {
    override fun run(lines: List<String>) {
        for (line in lines) {
            val words = line.split(Regex("\\s+"))
            println("> $line")
            // The first public method with that name and argument count. With overloads of the
            // same count, which one is picked depends on reflection order.
            val method = ApiModelFactory::class.java.methods
                .firstOrNull { it.name == words[0] && it.parameterCount == words.size - 1 }
                ?: run { println("  failed: no helper ${words[0]} with ${words.size - 1} argument(s)"); continue }
            // Parameters of any other type get the raw word.
            val args = method.parameterTypes.mapIndexed { i, type ->
                val word = words[i + 1]
                when (type) {
                    Uri::class.java -> Uri.parse(word)
                    List::class.java -> word.split(",").map { Uri.parse(it) }
                    else -> word
                }
            }
            val result = try {
                // A null receiver, so only static helpers can be run.
                method.invoke(null, *args.toTypedArray())
            } catch (e: java.lang.reflect.InvocationTargetException) {
                println("  threw ${e.targetException}")
                continue
            }
            println("  " + describe(result))
        }
    }

    companion object {
        /**
         * Lists the runtime class's own declared fields only, not inherited ones.
         */
        fun describe(value: Any?): String = when (value) {
            null -> "null"
            is Class<*> -> "class ${value.name}"
            else -> value.javaClass.name + value.javaClass.declaredFields
                .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) && !it.name.startsWith("__robo") }
                .joinToString(", ", " {", "}") { it.isAccessible = true; "${it.name}=${it.get(value)}" }
        }
    }
}
