/*
 * Holds the current program info in a BehaviorSubject seeded with INVALID_PROGRAM_INFO, so new
 * subscribers get the latest value, or that placeholder before any publish.
 */
package com.lanvonex.core.provider

import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.model.ProgramBaseInfo
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ProgramInfoHolder {
    private val programSubject: BehaviorSubject<ProgramBaseInfo> =
        BehaviorSubject.createDefault(PowerGuide.INVALID_PROGRAM_INFO)

    val programObservable: Observable<ProgramBaseInfo> = programSubject

    fun publishProgramInfo(programBaseInfo: ProgramBaseInfo) {
        programSubject.onNext(programBaseInfo)
    }
}
