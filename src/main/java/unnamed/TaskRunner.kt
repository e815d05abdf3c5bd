package unnamed

/**
 * The shapes ConnectionCoroutine's last kind (runJobCancel) works with: a task with optional steps before and
 * after it, and the runner that executes it. Nothing in the app builds one; the kind runs whatever is handed in.
 */
interface Task {
    val before: TaskStep?
    val after: TaskStep?
}

fun interface TaskStep {
    fun execute()
}

interface Runner {
    suspend fun execute(task: Task)
}
