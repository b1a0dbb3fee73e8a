/*
 * Declares an abstract database exposing three DAO accessors, for photo recognition, entity
 * classification and user feedback, which subclasses must implement.
 */
package com.core.database.photo_recognition

import photos.EntityClassificationDao
import photos.PhotoRecognitionDao
import photos.UserFeedbackDao
import storage.BaseDatabase

abstract class PhotoRecognitionDatabase : BaseDatabase() {
    abstract fun photoRecognitionDao(): PhotoRecognitionDao
    abstract fun entityClassificationDao(): EntityClassificationDao
    abstract fun userFeedbackDao(): UserFeedbackDao
}
