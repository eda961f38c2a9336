package app.state

/**
 * Интерфейс для обновления прогресса операций.
 */
interface ProgressListener {
    /**
     * Обновление прогресса.
     *
     * @param progress текущий прогресс.
     */
    fun onProgressUpdate(progress: Long): Boolean

    /**
     * Проверка, завершена ли операция.
     *
     * @return true, если завершена, иначе false.
     */
    fun isFinished(): Boolean
}
