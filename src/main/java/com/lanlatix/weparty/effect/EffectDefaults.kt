/*
 * Declares an empty class with no members, constructor parameters or behaviour.
 */
package com.lanlatix.weparty.effect

class EffectDefaults
