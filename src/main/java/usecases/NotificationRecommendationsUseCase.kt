package usecases

/**
 * Runs when a recommendation run ends; implemented by NotificationRecommendationsUseCaseImpl.
 */
interface NotificationRecommendationsUseCase {
    fun scheduleRecommendations()
}
