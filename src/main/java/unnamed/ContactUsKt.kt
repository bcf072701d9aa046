/*
 * Renders a contact-us screen in Compose from a view model's state. ContactUsScreen collects
 * uiState, draws a top bar and passes the sections' load state to ContactUsContent, which shows a
 * loading view or the section list, or calls an error callback. The list makes one lazy entry per
 * section, and SectionItems picks a row composable for each contact subtype, with dividers between
 * rows. Taps go back to the view model through onContactClicked, and when the state then holds a
 * selectedContact, a LaunchedEffect hands it to onStartContact.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syralor.components.R
import com.syralor.components.entities.config.domain.ConfigContactUs
import com.syralor.components.entities.config.domain.ConfigContactUsSection

@Composable
fun ContactUsContent(
    modifier: Modifier,
    configContactUsState: LoadState<List<ConfigContactUsSection>>,
    onClick: (ConfigContactUs) -> Unit,
    onDataError: () -> Unit,
) {
    // Loaded passes its data list to the section list, and Error draws nothing and only calls
    // onDataError. Any other LoadState subtype falls into the empty else branch.
    when (configContactUsState) {
        LoadState.Loading -> {
            LoadingScreen()
        }
        is LoadState.Loaded<List<ConfigContactUsSection>> -> {
            ContactSectionList(
                modifier = modifier,
                configContactUsSections = configContactUsState.data,
                onClick = onClick,
            )
        }
        LoadState.Error -> {
            onDataError()
        }
        else -> {}
    }
}

@Composable
fun ContactRow(
    title: String,
    contact: String,
    icon: Int? = null,
    onClick: (() -> Unit)? = null,
) {
    // The click modifier is added only when onClick is non-null, so address rows get no click
    // handling. Padding comes after clickable, so the whole padded area responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, ClipShape)
            .then(
                onClick?.let {
                    Modifier.clickable {
                        it()
                    }
                } ?: Modifier,
            )
            .padding(SpacingsLocal.current.end),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column all the remaining width, so the optional icon stays at
        // the row's end.
        Column(modifier = Modifier.weight(1f)) {
            StyledText(
                StyledTextProps(
                    text = title,
                    style = TypographyLocal.current.body(),
                    color = ColorValue.primaryText,
                ),
            )
            StyledText(
                StyledTextProps(
                    text = contact,
                    style = TypographyLocal.current.body(),
                    color = ColorValue.secondaryText,
                ),
            )
        }
        // The icon is drawn only when a resource id was passed.
        icon?.let { icon ->
            StyledIcon(iconRes = icon, tint = ColorValue.primaryText)
        }
    }
}

@Composable
fun AddressItem(item: ConfigContactUs.ContactAddress) {
    // Addresses are display-only, with no icon and no click callback.
    ContactRow(
        title = item.title,
        contact = item.address,
        icon = null,
        onClick = null,
    )
}

@Composable
fun EmailItem(
    item: ConfigContactUs.ContactEmail,
    onClick: (ConfigContactUs) -> Unit = {},
) {
    // The lambda captures this item, so a tap reports the concrete ConfigContactUs subtype to
    // onClick.
    ContactRow(
        title = item.title,
        contact = item.emailAddress,
        icon = R.drawable.bui_email,
        onClick = { onClick(item) },
    )
}

@Composable
fun LinkItem(
    item: ConfigContactUs.ContactLink,
    onClick: (ConfigContactUs) -> Unit = {},
) {
    // Link items do not use ContactRow, so the card itself is not clickable and only the outlined
    // button calls onClick.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, ClipShape)
            .padding(currentSpacings().end),
    ) {
        StyledText(
            StyledTextProps(
                text = item.title,
                style = currentTypography().body(),
                color = ColorValue.primaryText,
            ),
        )
        StyledText(
            StyledTextProps(
                text = item.description,
                style = currentTypography().body(),
                color = ColorValue.secondaryText,
            ),
        )
        OutlinedButton(
            modifier = Modifier.padding(top = currentSpacings().top),
            onClick = { onClick(item) },
            border = BorderStroke(1.dp, ColorValue.neutral),
            shape = RoundedCornerShape(currentSpacings().top),
            contentPadding = PaddingValues(horizontal = currentSpacings().end, vertical = 0.dp),
        ) {
            StyledText(
                StyledTextProps(
                    text = item.linkButton,
                    style = TypographyLocal.current.bodyStrong(),
                    color = ColorValue.primaryText,
                ),
            )
        }
    }
}

@Composable
fun PhoneItem(
    item: ConfigContactUs.ContactPhone,
    onClick: (ConfigContactUs) -> Unit = {},
) {
    ContactRow(
        title = item.title,
        contact = item.phoneNumber,
        icon = R.drawable.bui_phone,
        onClick = { onClick(item) },
    )
}

@Composable
fun ContactSectionList(
    modifier: Modifier,
    configContactUsSections: List<ConfigContactUsSection>,
    onClick: (ConfigContactUs) -> Unit,
) {
    // Each section becomes one lazy entry whose rows SectionItems composes together. Sections are
    // spaced by itemGap, with the neutral background showing between them.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(ColorValue.neutral, shape = ClipShape),
        verticalArrangement = Arrangement.spacedBy(SpacingsLocal.current.itemGap),
    ) {
        items(configContactUsSections) { section ->
            SectionItems(section, onClick)
        }
    }
}

@Composable
fun ContactUsScreen(
    viewModel: ContactUsViewModel,
    onStartContact: (ConfigContactUs) -> Unit,
    onFinishActivity: () -> Unit,
    onDataError: () -> Unit,
) {
    // collectAsState recomposes the screen on each uiState emission, which drives both the content
    // and the selected-contact effect below.
    val state = viewModel.uiState.collectAsState()
    AppTheme {
        Scaffold(
            topBar = {
                TopBar(
                    stringResource(id = StringsLocalProvider.current.navContactUs),
                    onFinishActivity,
                )
            },
            content = { paddingValues ->
                ContactUsContent(
                    modifier = Modifier.padding(paddingValues),
                    configContactUsState = state.value.sections,
                    onClick = { viewModel.onContactClicked(it) },
                    onDataError = onDataError,
                )
            },
        )
    }
    // A contact picked in the list is handed on to the caller.
    state.value.selectedContact?.let { configContactUs ->
        LaunchedEffect(configContactUs) {
            // The effect is keyed on the contact, so it runs once for each distinct selected
            // value. Selecting an equal contact while it is still set does not restart it.
            onStartContact(configContactUs)
        }
    }
}

@Composable
fun SectionItems(
    section: ConfigContactUsSection,
    onClick: (ConfigContactUs) -> Unit = {},
) {
    // Each item is drawn by the composable for its subtype, and address items are not given
    // onClick.
    section.items.forEachIndexed { index, item ->
        when (item) {
            is ConfigContactUs.ContactPhone -> PhoneItem(item, onClick)
            is ConfigContactUs.ContactEmail -> EmailItem(item, onClick)
            is ConfigContactUs.ContactAddress -> AddressItem(item)
            is ConfigContactUs.ContactLink -> LinkItem(item, onClick)
        }
        // Dividers go only between rows. With three items, indices 0 and 1 get one, and index 2,
        // the lastIndex, does not. An empty section draws nothing.
        if (index < section.items.lastIndex) {
            Divider(color = ColorValue.divider, thickness = 1.dp)
        }
    }
}
