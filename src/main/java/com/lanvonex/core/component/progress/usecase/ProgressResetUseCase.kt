package com.lanvonex.core.component.progress.usecase

import com.lanvonex.core.component.progress.repository.ProgressRepository

class ProgressResetUseCase constructor(
    private val progressRepository: ProgressRepository
) {
    /**
     * Forces a fresh fetch of programs, drops the fetched items and completes when the fetch ends.
     */
    fun resetProgress() =
        progressRepository.fetchPrograms(forceUpdate = true).ignoreElements()
}
