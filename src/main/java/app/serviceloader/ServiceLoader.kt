/*
 * Finds implementations of serviceType by reading class names from META-INF/services/<type name>
 * resources and creating instances on demand. The constructor calls reload, which empties the
 * providers cache and installs a fresh LazyIterator. Iteration serves cached instances first and
 * then asks LazyIterator. LazyIterator walks the config URLs, parses each through parseServiceFile
 * and parseLine, then loads, type-checks and instantiates each named class and caches it in
 * providers. The Factory methods build loaders, defaulting to the current thread's context class
 * loader.
 */
package app.serviceloader

import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.Enumeration

class ServiceLoader<S : Any> private constructor(private val serviceType: Class<S>, loader: ClassLoader?) : Iterable<S> {
    /**
     * A null loader falls back to the system class loader, so LazyIterator always receives a
     * non-null loader from reload.
     */
    private val classLoader = loader?: ClassLoader.getSystemClassLoader()
    /**
     * Keyed by class name in discovery order; filled by nextService and consulted by parseLine so
     * already-created providers are not listed again.
     */
    private val providers = LinkedHashMap<String, S>()
    private var lazyIterator: LazyIterator? = null

    /**
     * Returns the first provider produced by iteration, or null when the iterator reports none.
     */
    val first: S?
        get() {
            val iterator = iterator()
            return if (iterator.hasNext()) iterator.next() else null
        }

    init {
        reload()
    }

    /**
     * Dropping the cache makes the next iteration read the config files again and create new
     * instances.
     */
    fun reload() {
        providers.clear()
        lazyIterator = LazyIterator(serviceType, classLoader)
    }

    /**
     * Returns the valid, not-yet-seen names of one config file in file order, or null when the
     * resource cannot be read; errors while closing are only logged.
     */
    fun parseServiceFile(c: Class<*>, u: URL): Iterator<String>? {
        val names = ArrayList<String>()
        var input: InputStream? = null
        var reader: BufferedReader? = null
        try {
            input = u.openStream()
            reader = BufferedReader(InputStreamReader(input, StandardCharsets.UTF_8))
            var lc: Int = 1
            while (true) {
                // parseLine returns the next line number, or -1 at end of stream or on a bad line;
                // -1 stops parsing but keeps the names gathered so far.
                when (val line = parseLine(c, u, reader, lc, names)) {
                    -1 -> break
                    else -> lc = line
                }
            }
            return names.iterator()
        } catch (e: IOException) {
            Log.e("WeNextServiceLoader", "parse, service:$c, u:$u, error:$e")
            return null
        } finally {
            try {
                reader?.close()
                input?.close()
            } catch (e: IOException) {
                Log.e("WeNextServiceLoader", "parse close error", e)
            }
        }
    }

    /**
     * Text after '#' is dropped and blank lines are skipped, so "com.a.Impl  # note" yields
     * "com.a.Impl".
     */
    fun parseLine(c: Class<*>, u: URL, reader: BufferedReader, lc: Int, names: MutableList<String>): Int {
        var ln: String? = reader.readLine() ?: return -1
        var i = ln!!.indexOf('#')
        if (i >= 0) {
            ln = ln.substring(0, i)
        }

        // Trimming every char <= ' ' removes spaces, tabs and control characters at both ends.
        ln = ln.trim { it <= ' ' }
        val n = ln.length
        if (n == 0) {
            return lc + 1
        } else {
            // Any inner space or tab makes the whole line invalid.
            if (ln.indexOf(' ') < 0 && ln.indexOf('\t') < 0) {
                i = ln.codePointAt(0)
                if (!Character.isJavaIdentifierStart(i)) {
                    Log.e("WeNextServiceLoader", "parseLine, service:$c, u:$u, lc:$lc, Illegal provider-class name:$ln")
                    return -1
                } else {
                    var ix = Character.charCount(i)
                    while (ix < n) {
                        val cp = ln.codePointAt(ix)
                        // 46 is '.', so qualified names such as "com.a.Impl" pass, while
                        // "com-a.Impl" fails at '-'.
                        if (!Character.isJavaIdentifierPart(cp) && cp != 46) {
                            Log.e("WeNextServiceLoader", "parseLine, service:$c, u:$u, lc:$lc, Illegal provider-class name:$ln")
                            return -1
                        }
                        ix += Character.charCount(cp)
                    }
                    // A name already cached or already listed in this file is skipped without
                    // error.
                    if (this.providers.containsKey(ln) || names.contains(ln)) {
                        return lc + 1
                    } else {
                        names.add(ln)
                        return lc + 1
                    }
                }
            } else {
                Log.e("WeNextServiceLoader", "parseLine, service:$c, u:$u, lc:$lc, Illegal configuration-file syntax")
                return -1
            }
        }
    }


    override fun iterator(): Iterator<S> {
        return object : Iterator<S> {
            /**
             * Cached entries existing when iterator() is called are served before any lazy
             * loading.
             */
            private val knownProviders = providers.entries.iterator()

            override fun hasNext(): Boolean {
                return if (knownProviders.hasNext()) true else lazyIterator?.hasNext() ?: false
            }

            override fun next(): S {
                return if (knownProviders.hasNext()) {
                    knownProviders.next().value
                } else {
                    lazyIterator?.next() as S
                }
            }
        }
    }

    override fun toString(): String {
        return "WeNextServiceLoader[${serviceType.name}]"
    }

    inner class LazyIterator(
        private val serviceType: Class<S>,
        private val classLoader: ClassLoader?
    ) : Iterator<S> {
        /**
         * Null until the first hasNextService call looks up the config resources.
         */
        private var configUrls: Enumeration<URL>? = null
        /**
         * Names from the config file currently being read.
         */
        private var pendingNames: Iterator<String>? = null
        /**
         * One name buffered between hasNextService and nextService, so repeated hasNextService
         * calls do not consume names.
         */
        private var nextName: String? = null

        /**
         * The first call locates the config files, then looks for a name like every later call;
         * it returns false when none exist.
         */
        fun hasNextService(): Boolean {
            if (nextName != null) {
                return true
            } else {
                if (configUrls != null) {
                    var isGet = false
                    while (true) {
                        // Opens the next config file whenever the current names run out; a null
                        // result from parseServiceFile also moves on to the next file.
                        if (pendingNames == null || !pendingNames!!.hasNext()) {
                            if (!configUrls!!.hasMoreElements()) {
                                isGet = true
                                break
                            }
                            pendingNames = this@ServiceLoader.parseServiceFile(this.serviceType, configUrls!!.nextElement())
                            continue
                        }
                        break
                    }
                    if (isGet) return false else {
                        nextName = (pendingNames ?: return false).next()
                        return true
                    }
                } else {
                    try {
                        val fullName = "META-INF/services/${serviceType.name}"
                        // Resource lookup runs once; the recursive call then takes the branch
                        // above.
                        this.configUrls = if (this.classLoader == null) ClassLoader.getSystemResources(fullName) else this.classLoader.getResources(fullName)
                    } catch (e: IOException) {
                        Log.e("WeNextServiceLoader", "LazyIterator, hasNextService, load configs error:$e")
                        return false
                    }
                    return hasNextService()
                }
            }
        }

        fun nextService(): S? {
            if (!hasNextService()) {
                Log.e("WeNextServiceLoader", "LazyIterator, nextService, no next service")
                return null
            } else {
                // Clearing nextName first means a name is consumed even if loading it fails.
                nextName?.let { cn ->
                    nextName = null

                    val c :Class<*>
                    try {
                        // initialize = false loads the class without running its static
                        // initializers; they run when the instance is created below.
                        c = Class.forName(cn, false, this.classLoader)
                    } catch (e: ClassNotFoundException) {
                        Log.e("WeNextServiceLoader", "LazyIterator, nextService, cn:$cn not found, service:$serviceType, e:$e")
                        return null
                    }

                    if (!serviceType.isAssignableFrom(c)) {
                        val e = ClassCastException("${serviceType.canonicalName} is not assignable from ${c.canonicalName}")
                        Log.e("WeNextServiceLoader", "LazyIterator, nextService, cn:$cn is not subtype of service:$serviceType, e:$e")
                        return null
                    } else {
                        try {
                            // Needs an accessible no-argument constructor; any Throwable,
                            // including one thrown by the constructor, is logged and gives null.
                            val s = serviceType.cast(c.newInstance())
                            // Caching lets later iterators return the same instance and lets
                            // parseLine skip this name.
                            providers.put(cn, s)
                            return s
                        } catch (e: Throwable) {
                            Log.e("WeNextServiceLoader", "LazyIterator, nextService, cn:$cn new instance error, service:$serviceType, e:$e")
                            return null
                        }
                    }
                }
                return null
            }
        }

        override fun hasNext(): Boolean {
            return this.hasNextService()
        }

        /**
         * A listed class that cannot be found, cast or constructed is passed over for the next
         * name; NoSuchElementException when no name is left.
         */
        override fun next(): S {
            // With names [A, B] and class A missing, nextService returns null for A,
            // hasNextService buffers B, and the recursive next() returns B.
            return this.nextService() ?: if (hasNextService()) next() else throw NoSuchElementException("no next service:$serviceType")
        }
    }

    companion object Factory {
        /**
         * Only instantiates providers up to the first one produced.
         */
        fun <S : Any> loadFirst(service: Class<S>): S? {
            return load(service).first
        }

        fun <S : Any> load(service: Class<S>): ServiceLoader<S> {
            // If the context class loader is null, the constructor falls back to the system class
            // loader.
            return createLoader(service, Thread.currentThread().contextClassLoader)
        }

        fun <S : Any> createLoader(service: Class<S>, classLoader: ClassLoader?): ServiceLoader<S> {
            return ServiceLoader(service, classLoader)
        }
    }
}
