/*
 * Declares an abstract database whose only addition is the questionDao accessor.
 */
package com.core.database.qa_service

import questions.QuestionDao
import storage.BaseDatabase

abstract class QAWithCitationDatabase : BaseDatabase() {
    abstract fun questionDao(): QuestionDao
}
