package com.elneren.common.common.hbdomainevent

import com.elneren.data.model.PageScope

/** A page came to the front; its scope tells which page it is. */
sealed interface PageDomainEvent : DomainEvent {
    class PageEvent(val pageScopeContextProvider: PageScope) : PageDomainEvent
}
