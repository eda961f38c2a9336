package app.state

/**
 * Интерфейс, представляющий флаги или состояния.
 */
interface StateFlags {
    /**
     * Each state has its own check; nothing here makes them mutually exclusive.
     */
    fun isActive(): Boolean  // Проверка активного состояния
    fun isPaused(): Boolean  // Проверка состояния паузы
    fun isCompleted(): Boolean  // Проверка состояния завершения
    fun isFailed(): Boolean  // Проверка состояния ошибки
    fun isCancelled(): Boolean  // Проверка состояния отмены
}
