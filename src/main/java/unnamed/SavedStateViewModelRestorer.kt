/*
 * Hands SavedStateHandleController tags on view models back to a registry after their owner is
 * recreated. onRecreated walks every view model in the owner's store and calls tryRestoreState for
 * each one. tryRestoreState reads the controller from the view model's tag map under a lock. If
 * its c flag is false, it calls controller.a with the lifecycle and registry and then
 * performRestore. performRestore runs registry.d at once or defers it to a StartLifecycleObserver.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

public object SavedStateViewModelRestorer {
  public fun tryRestoreState(viewModel: ViewModel, registry: SavedStateRegistry, lifecycle: Lifecycle) {
    val tags = viewModel.a_4
    val tag: Any? = if (tags == null) {
      null
    } else {
      // Synchronizes on the map itself, so the read is ordered with any writer that locks the same
      // map. A missing map or key yields null.
      synchronized(tags) {
        tags["androidx.lifecycle.savedstate.vm.tag"]
      }
    }

    // The cast is nullable, so a missing tag passes through as null. A tag of any other type
    // throws ClassCastException.
    val controller = tag as SavedStateHandleController?

    if (controller != null && !controller.c) {
      controller.a(lifecycle, registry)
      performRestore(lifecycle, registry)
    }
  }

  public fun performRestore(lifecycle: Lifecycle, registry: SavedStateRegistry) {
    val state = lifecycle.currentState
    // INITIALIZED, STARTED and RESUMED run d now. CREATED and DESTROYED defer it to the observer.
    if (state == Lifecycle.State.INITIALIZED || state >= Lifecycle.State.STARTED) {
      registry.d()
    } else {
      lifecycle.addObserver(StartLifecycleObserver(lifecycle, registry))
    }
  }

  internal class RecreationHandler : SavedStateRegistry.AutoRecreated {
    override fun onRecreated(owner: SavedStateRegistryOwner) {
      if (owner !is ViewModelStoreOwner) {
        // The store lookup needs a ViewModelStoreOwner, so any other owner fails fast.
        error("Internal error: OnRecreation should be registered only on components that implement ViewModelStoreOwner")
      }
      val viewModelStore = owner.viewModelStore
      val savedStateRegistry = owner.savedStateRegistry
      for (key in viewModelStore.keys()) {
        val viewModel = viewModelStore[key]!!
        val lifecycle = owner.lifecycle
        SavedStateViewModelRestorer.tryRestoreState(viewModel, savedStateRegistry, lifecycle)
      }

      // d runs once more after the loop, but only if the store held at least one view model.
      if (viewModelStore.keys().isNotEmpty()) {
        savedStateRegistry.d()
      }
    }
  }
}
