package usecases

/**
 * Runs when a recommendation run ends; implemented by io.bidmachine.a0_2.
 */
interface NotificationRecommendationsUseCase
