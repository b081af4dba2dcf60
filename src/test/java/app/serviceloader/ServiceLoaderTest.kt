/*
 * Builds ServiceLoader.createLoader on a class loader that writes the given config text into a
 * temporary file and serves it as the only resource for any name. The provider list and first are
 * each read from their own loader.
 */
package app.serviceloader

import java.io.File
import java.net.URL
import java.util.Collections
import java.util.Enumeration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Service type under test; it has no members because only which classes get created matters.
 */
interface Greeter

/**
 * The one provider named in the config that exists, with the no-argument constructor a service
 * loader needs.
 */
class PlainGreeter : Greeter

/**
 * The loader yields the providers it could create from META-INF/services, and nothing for a service with no config.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceLoaderTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** A class loader whose only service config, if any, is [config]. */
    private fun loaderWith(config: String?) = object : ClassLoader(ServiceLoaderTest::class.java.classLoader) {
        // Every lookup, whatever its name, gets one file named after the last path segment, so
        // META-INF/services/app.serviceloader.Greeter becomes a file app.serviceloader.Greeter in
        // the temporary folder.
        override fun getResources(name: String): Enumeration<URL> {
            // A null config stands for no config at all: an empty enumeration, not an empty file.
            if (config == null) return Collections.emptyEnumeration()
            val file = File(folder.root, name.substringAfterLast('/')).apply { writeText(config) }
            return Collections.enumeration(listOf(file.toURI().toURL()))
        }
    }

    @Test
    fun noConfigYieldsNothing() {
        val loader = ServiceLoader.createLoader(Greeter::class.java, loaderWith(null))

        assertTrue(loader.toList().isEmpty())
    }

    @Test
    fun aClassThatCannotBeCreatedIsPassedOver() {
        // NoSuchGreeter names no class, so the first entry cannot be created; it is listed first
        // so that first has to pass over it to reach PlainGreeter.
        val config = "app.serviceloader.NoSuchGreeter\napp.serviceloader.PlainGreeter\n"

        val greeters = ServiceLoader.createLoader(Greeter::class.java, loaderWith(config)).toList()
        val first = ServiceLoader.createLoader(Greeter::class.java, loaderWith(config)).first

        assertEquals(listOf(PlainGreeter::class.java), greeters.map { it.javaClass })
        assertEquals(PlainGreeter::class.java, first?.javaClass)
    }
}
