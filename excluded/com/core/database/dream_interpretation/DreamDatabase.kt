/*
 * Declares an abstract database whose only addition is the dreamDao accessor.
 */
package com.core.database.dream_interpretation

import dreams.DreamDao
import storage.BaseDatabase

abstract class DreamDatabase : BaseDatabase() {
    abstract fun dreamDao(): DreamDao
}
