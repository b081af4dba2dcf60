/*
 * Lazily creates one FamilyManager on first call, then returns that same instance as a
 * FamilyService.
 */
package com.lanlatix.weparty.family.manager

private val familyManager = lazy { FamilyManager() }

fun getFamilyManager(): FamilyService = familyManager.value
