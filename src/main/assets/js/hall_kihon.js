/* 店舗画面「基本情報」タブ（res/raw/hall_kihon）の動き */
$(function () {
  // オススメ店舗の写真カルーセル
  var $carousel = $('.hallMainPhoto-carousel');
  if ($carousel.length) {
    $carousel.owlCarousel({
      items: 1,
      loop: $carousel.children().length > 1,
      dots: true,
      autoplay: true,
      autoplayTimeout: 4000
    });
  }

  // 安全対策アイコン：説明を開く（リンク先へは移動しない）
  $(document).on('click', '.js-safetyPopTrigger', function (e) {
    e.preventDefault();
    var type = $(this).data('type');
    var $pop = $('.js-safetyPop');
    var $items = $pop.find('[data-type]');
    if ($items.length) {
      $items.hide();
      $items.filter('[data-type="' + type + '"]').show();
    }
    $pop.addClass('is-open');
  });

  // 説明を閉じる
  $(document).on('click', '.js-safetyPopClose, .js-safetyPop', function (e) {
    if (e.target !== this) return;
    e.preventDefault();
    $('.js-safetyPop').removeClass('is-open');
  });
});
