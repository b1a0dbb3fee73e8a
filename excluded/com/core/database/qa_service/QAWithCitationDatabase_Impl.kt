/*
 * Implements QAWithCitationDatabase with an open delegate, a tracker over the questions, citations
 * and feedbacks tables, no auto-migration specs or migrations, and one QuestionDao. The DAO is
 * built on the first questionDao() call, and the same instance is returned after that.
 */
package com.core.database.qa_service

import questions.QuestionDao
import schema.SchemaOpenDelegate
import storage.DaoProvider
import storage.OpenDelegate
import storage.TableTracker
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class QAWithCitationDatabase_Impl : QAWithCitationDatabase() {

    private val questionDaoLazy = lazy(DaoProvider(this, 4))

    override fun createOpenDelegate(): OpenDelegate = SchemaOpenDelegate(this)

    override fun createInvalidationTracker(): TableTracker = TableTracker(
        this,
        mutableMapOf(),
        mutableMapOf(),
        "questions",
        "citations",
        "feedbacks",
    )

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<*>> = LinkedHashSet()

    override fun createAutoMigrations(autoMigrationSpecs: LinkedHashMap<KClass<*>, Any>): List<Nothing> = ArrayList()

    override fun getDaoClasses() = linkedMapOf<KClass<*>, List<KClass<*>>>(
        QuestionDao::class to emptyList(),
    )

    /**
     * The cast throws ClassCastException if the provider yields something other than a
     * QuestionDao.
     */
    override fun questionDao() = questionDaoLazy.value as QuestionDao

}
