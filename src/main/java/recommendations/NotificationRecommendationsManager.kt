package recommendations

/**
 * Shows article recommendations as notifications; implemented by NotificationRecommendationsManagerImpl.
 */
interface NotificationRecommendationsManager {
    fun showRecommendation(): Boolean
}
