// Stand-in for the messenger SDK's deferred UI events (us.zoom.core.event): an action named by its
// sink, run against the UI element that takes it.
package us.zoom.core.event

interface IUIElement

abstract class EventAction(val name: String) {
    abstract fun run(ui: IUIElement)
}
