/*
 * Declares the collections Room database, exposing one DAO for collections and one for collection
 * items.
 */
package com.core.database.collections

import collection.CollectionDao
import collection.CollectionItemDao

import androidx.room.RoomDatabase

abstract class CollectionDatabase : RoomDatabase() {

    abstract fun getCollectionDao(): CollectionDao

    abstract fun getCollectionItemDao(): CollectionItemDao
}
