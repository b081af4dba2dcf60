package com.lanlatix.weparty

/** JUnit category of the tests that start the whole program (App): the build runs each in a JVM of its own. */
interface StartsTheProgram
