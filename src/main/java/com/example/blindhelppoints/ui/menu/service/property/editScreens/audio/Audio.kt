package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.menu.service.model.ServicePointStatus
import com.example.blindhelppoints.ui.theme.extendedColors
import com.example.blindhelppoints.ui.theme.toButtonHeight

/**
 * Основной Composable для управления аудиоресурсами, представляющий из себя многошаговый мастер.
 *
 * Представляет собой контейнер, который управляет навигацией между двумя основными экранами:
 * 1.  **Экран выбора слота** (`select_audio_screen`): Пользователь выбирает один из 4 слотов для работы.
 * 2.  **Экран детального управления** (`audio_detail_screen`): Пользователь управляет выбранным аудиофайлом
 * (воспроизведение, выбор нового).
 *
 * @param viewModel ViewModel для управления состоянием аудио и взаимодействия с репозиторием.
 * @param onCloseButton Callback для закрытия всего модуля управления аудио (всего мастера).
 */
@Composable
fun Audio(
    viewModel: ServiceAudioViewModel = hiltViewModel(),
    onCloseButton: () -> Unit
) {

    val navController = rememberNavController()

    // Keyed on Unit, so this runs once when the whole Audio module leaves composition. Moving
    // between the two routes inside the NavHost does not trigger it.
    DisposableEffect(Unit) {
        onDispose{
            // завершаем работу с аудио при выходе из модуля
            AudioDisposeResult(viewModel).dispose()
        }
    }
    // All four transitions use the same 400 ms fade, so forward and back navigation look alike.
    NavHost(
        navController = navController,
        startDestination = "select_audio_screen",
        modifier = Modifier.fillMaxSize(),

        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { fadeOut(animationSpec = tween(400)) },

        popEnterTransition = { fadeIn(animationSpec = tween(400)) },
        popExitTransition = { fadeOut(animationSpec = tween(400)) }
    ) {

        // Экран выбора аудио
        composable("select_audio_screen") {

            // Both routes get the same viewModel instance, so slot and upload state carry over
            // between the list and the detail screen.
            AudioNavContent(
                viewModel = viewModel,
                audioNavController = navController,
                onCloseButton = onCloseButton
            )(this, it)
        }
        // Экран детального просмотра аудио
        composable("audio_detail_screen") {

            // The route string must match the one used for navigation. startDestination above
            // likewise has to equal the first route.
            AudioDetailContent(
                viewModel = viewModel,
                audioNavController = navController
            )(this, it)
        }
    }
}


/**
 * Отображает экран выбора аудио-слота.
 *
 * @param listAudioState Список строк, представляющих состояние для каждого из 4 слотов.
 * @param viewModel ViewModel для управления состоянием аудио.
 * @param onItemClick Callback, вызываемый при выборе слота.
 * @param onDeleteAll Callback для удаления всех загруженных аудио.
 * @param onCloseButton Callback для закрытия всего мастера.
 */
@Composable
fun SelectAudioScreen(
    listAudioState: List<String?>,
    viewModel: ServiceAudioViewModel,
    onItemClick: (Int) -> Unit,
    onDeleteAll: ()-> Unit,
    onCloseButton: () -> Unit
){

    // These strings are resolved once for the screen and passed to each of the four items, not
    // looked up per item.
    val audioString = stringResource(R.string.audio)

    val loadedString = stringResource(R.string.loaded)
    val unloadedString = stringResource(R.string.unloaded)


    Column(modifier = Modifier.fillMaxSize()){
        SimpleTopBar(tittle = stringResource(R.string.change_audio))

        // weight(1f) lets the list take the remaining height, which keeps CloseButton pinned at
        // the bottom however many items there are.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ){

            // 4 пункта
            items((0..3).toList()){ index ->
                SelectAudioItem(
                    items = (0..3).toList(),
                    listAudioState = listAudioState,
                    loadedState = loadedString,
                    unloadedState = unloadedString,
                    audioName = audioString,
                    onItemClick = onItemClick
                )(this, index)
            }

            // удалить все аудио
            item {
                // The delete-all button is the last list item, so it scrolls together with the
                // four slots rather than staying fixed.
                with(DeleteAllItem(onDeleteAll)) { invoke() }
            }
        }

        CloseButton { onCloseButton() }
    }
}


/**
 * Отображает экран для управления выбранным аудио-слотом.
 *
 * @param title Заголовок экрана (например, "Аудио 1").
 * @param viewModel ViewModel для управления состоянием аудио и взаимодействия с репозиторием.
 * @param stateUpload `State`-объект, содержащий текущее состояние `UploadAudioState`.
 * @param onPlayAudio Callback для запуска воспроизведения аудио с выбранного слота.
 * @param onStopAudio Callback для остановки любого текущего воспроизведения.
 * @param onChangeAudio Callback, получающий URI выбранного нового аудиофайла.
 * @param onCloseButton Callback для закрытия модуля управления аудио (всего мастера).
 */
@Composable
fun DetailAudioScreen(
    title: String,
    viewModel: ServiceAudioViewModel,
    stateUpload: State<UploadAudioState>,
    onPlayAudio: ()-> Unit,
    onStopAudio: () -> Unit,
    onChangeAudio: (Uri, Context) -> Unit,
    onCloseButton: () -> Unit
) {

    // время последнего нажатия, для защиты от частых нажатий
    var lastActionTime by remember { mutableLongStateOf(0L) }

    // контекст для Toast
    val context = LocalContext.current

    // Регистрируем лаунчер для выбора файла (SAF)
    val getContentLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        // callback будет вызван после того, как пользователь выберет файл
        if (uri != null ) {
            // Пользователь выбрал файл, передаем его URI дальше
            onChangeAudio(uri, context)
        } else {
            // Пользователь отменил выбор файла
            Log.d("BluetoothCommandScreen", "Выбор файла отменён.")
        }
    }


    // The host View is needed because keepScreenOn is a View property.
    val view = LocalView.current

    // Keyed on view, so the effect restarts only if the View changes. Leaving the detail route
    // disposes it, which happens before the outer effect in Audio.
    DisposableEffect(view) {
        // ВКЛЮЧАЕМ "держать экран включенным"
        view.keepScreenOn = true

        onDispose {

            DetailAudioDisposeResult(view,viewModel).dispose()

        }
    }

    // Collection follows the lifecycle and pauses below STARTED. Both the button title and the
    // click branch read this value.
    val stateAudioPlaying by viewModel.audioPlayingState.collectAsStateWithLifecycle()


    Column(modifier = Modifier.fillMaxSize()) {

        // 1. Верхняя плашка
        SimpleTopBar(title)

        // 2. Основной контент
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // 2.1 Кнопка: прослушать текущее аудио
            CenterAlignSimpleButton(
                tittleButton = if (stateAudioPlaying == AudioPlayingState.Playing){
                    stringResource(R.string.stop_playing)
                } else {
                    stringResource(R.string.listen_current_audio)
                },
                onItemClick = {

                    val currentTime = System.currentTimeMillis()

                    val timeDifference = currentTime - lastActionTime
                    if (timeDifference >= 2000) {

                        // Пока идёт загрузка, управление воспроизведением заблокировано
                        if (stateUpload.value !is UploadAudioState.Idle &&
                            (stateUpload.value as? UploadAudioState.Processing)?.process != 1f &&
                            stateUpload.value !is UploadAudioState.Error) {

                            // Playback is locked in every state except Idle, Error and Processing
                            // at exactly 1f. So Connecting, Loading, Deleting and, for example,
                            // Processing(0.5f) all show this toast. The check comes before
                            // lastActionTime is updated, so a locked tap does not start the
                            // 2-second window.
                            Toast.makeText(context,"LOCKED", Toast.LENGTH_SHORT).show()
                            return@CenterAlignSimpleButton
                        }

                        // обновим время
                        lastActionTime = currentTime

                        // The choice between stop and play uses the same collected state that
                        // picks the button title, so the action always matches the label the user
                        // saw.
                        if (stateAudioPlaying == AudioPlayingState.Playing){
                            onStopAudio()
                        } else{
                            onPlayAudio()
                        }

                    } else {
                        // Taps less than 2000 ms after the last accepted tap are only logged. For
                        // example, a tap 1500 ms later is ignored. The first tap always passes
                        // because lastActionTime starts at 0.
                        Log.d("DetailAudioScreen", "Кнопка заблокирована, прошло только ${timeDifference}ms")
                    }


                }
            )

            // Кнопка для выбора файла
            CenterAlignSimpleButton(
                tittleButton = stringResource(R.string.change_audio_button),
                onItemClick = {
                    // не открываем выбор файла во время загрузки или удаления
                    if (stateUpload.value is UploadAudioState.Processing || stateUpload.value is UploadAudioState.Deleting) return@CenterAlignSimpleButton
                    // запускаем выбор файла
                    getContentLauncher.launch("audio/mpeg")
                }
            )


            // Only Processing and Deleting block the file picker. Connecting, Loading, Idle and
            // Error still allow a new file, while the play button is locked in more states.
            when(val value = stateUpload.value){
                UploadAudioState.Connecting -> {
                    Text(
                        text = "СОЕДИНЕНИЕ...",
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
                is UploadAudioState.Deleting -> {

                    Text(
                        text = stringResource(R.string.pocess) + stringResource(R.string.deleting),
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.headlineSmall
                    )

                    Spacer(Modifier.height(16.dp))

                    // weight(1f) gives the ring the height left in the column, and the ring's own
                    // Box then requests 220.dp within those bounds.
                    CircularProgressWithPercentage(
                        progress = value.process,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),

                    )
                }
                is UploadAudioState.Error -> {

                    Text(
                        text = stringResource(R.string.pocess) + stringResource(R.string.error) +" "+value.message,
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
                is UploadAudioState.Idle -> {

                    Column(modifier = Modifier.fillMaxWidth()) {

                        Spacer(Modifier.height(16.dp))
                        // текст описания функциональности этого экрана
                        Text(
                            text = stringResource(R.string.desctription),
                            style = MaterialTheme.typography.headlineSmall
                        )

                        Spacer(Modifier.height(16.dp))
                        // подсказка по смене аудио
                        Text(
                            text = stringResource(R.string.audio_change_hint),
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }

                }
                UploadAudioState.Loading -> {

                    Text(
                        text = stringResource(R.string.pocess) + "ОБРАБОТКА",
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.headlineSmall
                    )

                }
                is UploadAudioState.Processing -> {
                    Text(
                        text = stringResource(R.string.pocess) + "ЗАГРУЗКА...",
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.headlineSmall
                    )

                    Spacer(Modifier.height(16.dp))

                    // Same layout as the deleting ring. Processing at 1f shows the check mark once
                    // the animation settles.
                    CircularProgressWithPercentage(
                        progress = value.process,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),

                    )
                }
            }

        }


        CloseButton { onCloseButton() }
    }
}


/**
 * Отображает один элемент списка, представляющий сервисную точку с аудио.
 *
 * @param point Модель `ServicePoint` с информацией о точке.
 * @param modifier Модификатор.
 * @param onItemClick Callback, вызываемый при нажатии на карточку.
 */
@Composable
fun AudioItemPoint(
    point: ServicePoint,
    modifier: Modifier = Modifier,
    onItemClick: () -> Unit
) {

    // стиль текста
    val textStyle = MaterialTheme.typography.headlineSmall

    // минимальная высота внутреннего контента
    val minHeightContent = textStyle.toButtonHeight()
    val minContentDp = with(LocalDensity.current) { textStyle.fontSize.toDp() } * 1.0f


    // The Card always gets a bare Modifier. The caller's modifier is applied to the inner Row
    // instead, together with the background and minimum height.
    Card(
        onClick = onItemClick,
        modifier = Modifier,
        shape = RoundedCornerShape(10.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {

        // This when is used as an expression, so it must cover every ServicePointStatus. A new
        // status will not compile until it gets a colour here.
        val bgColor = when (point.status) {
            ServicePointStatus.INACTIVE -> MaterialTheme.extendedColors.buttonContainer
            ServicePointStatus.ACTIVE -> MaterialTheme.extendedColors.pointStatusActive
        }
        // переменная для отображаемого текста о фоновом аудио
        val textInBackgroundState = point.actionTitle


        // heightIn keeps the row at least as tall as a button sized for headlineSmall, even when
        // the texts are short.
        Row(
            modifier = modifier
                .background(bgColor)
                .fillMaxWidth()
                .heightIn(min = minHeightContent)
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {


            // This is the only weighted child, so it takes all width left after the label. The
            // value 3f matters only relative to other weights.
            Text(
                text = point.name.uppercase(),
                style = textStyle,
                modifier = Modifier
                    .weight(3f) // Занимает все доступное пространство
                    .padding(vertical = 8.dp), // Отступы сверху и снизу, чтобы текст имел "воздух"
            )

            // A null actionTitle hides the right-hand label, and the name then fills the row.
            if (textInBackgroundState != null) {
                // The label is capped at 120.dp so that a long action title cannot squeeze the
                // point name out of the row.
                Text(
                    text = textInBackgroundState.uppercase(),
                    modifier = Modifier
                        // Ограничиваем максимальную ширину
                        .widthIn(max = 120.dp),

                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.End
                )
            }

        }
    }
}


/**
 * Отображает кастомный индикатор прогресса в виде кругового процентного бара.
 * Включает анимацию изменения прогресса и отображает галочку по завершении.
 *
 * @param progress Значение прогресса от 0.0 до 1.0.
 * @param strokeWidth Толщина кольца прогресс-бара.
 * @param color Основной цвет для дуги прогресса.
 * @param modifier Модификатор для контейнера индикатора.
 */
@Composable
fun CircularProgressWithPercentage(
    progress: Float,
    strokeWidth: Dp = 20.dp,
    color: Color = MaterialTheme.extendedColors.pointStatusActive,
    modifier: Modifier=Modifier
) {

    // 1. Анимация значения
    val animatedProgress by animateFloatAsState(
        targetValue = progress * 100f
    )

    // The Box is fixed at 220.dp while the Canvas is 160.dp, so the 20.dp stroke and the round
    // caps stay inside the box.
    Box(
        modifier = modifier.size(220.dp),
        contentAlignment = Alignment.Center
    ) {
        // Arcs start at -90°, which is 12 o'clock, and run clockwise. For example, progress 0.25f
        // gives 25, which gives a sweep of 90°. A value above 1f, such as 1.2f, draws a full ring
        // and shows "120%".
        Canvas(modifier = Modifier.size(160.dp)) {



            // Фоновое кольцо (светло-серое)
            drawArc(
                color = Color.LightGray,
                startAngle = -90f,
                sweepAngle = 360f,
                useCenter = false,
                style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
            )

            // Основной прогресс
            drawArc(
                color = color,
                startAngle = -90f,
                sweepAngle = 360 * animatedProgress / 100,
                useCenter = false,
                style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round)
            )
        }

        // Центральный контент
        if (animatedProgress == 100f) {
            // Если 100% — показываем галочку (Done)
            Icon(
                imageVector = Icons.Filled.Done,
                contentDescription = "Done",
                tint = color,
                modifier = Modifier.size(100.dp)
            )
        } else {
            // Если еще грузится — показываем текст %
            Text(
                text = "${animatedProgress.toInt()}%",
                fontSize = 39.sp,
                fontWeight = FontWeight.Bold,
                color = color
            )
        }
    }
}
