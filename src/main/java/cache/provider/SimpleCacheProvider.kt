package cache.provider

import androidx.media3.datasource.cache.SimpleCache
import com.google.common.base.m_2
import ta.q_2

interface SimpleCacheProvider {
    val simpleCache: q_2<m_2<SimpleCache>>
}
